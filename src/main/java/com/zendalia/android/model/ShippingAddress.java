/*
 * A serializable holder of one delivery address, filled field by field through setters and read
 * back through getters. Many fields have more than one setter or getter under different names, and
 * each of these touches the same field. So a value written through any one of them is what every
 * getter of that field returns. Text fields start as null and the int ids as 0 until set, and
 * nothing here checks or trims a value.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * The delivery address of the cart; the address form edits it and checkout sends it.
 */
@EvdezoInclude
public class ShippingAddress implements Serializable {

    /**
     * Written by setAddress1, setAddress and j, and read by getAddress1 and getAddress.
     */
    private String address1;
    /**
     * The locality.
     */
    private String address2;
    private String alternativePhone;
    /**
     * Written by setCity and e, and read by getCity.
     */
    private String city;
    private String company;
    /**
     * Stays 0 until setCountryId runs.
     */
    private int countryId;
    /**
     * Kept as the text it was given; nothing here parses it as a time.
     */
    private String createdAt;
    /**
     * Written by setFirstName and b.
     */
    private String firstName;
    private int id;
    /**
     * Written by setLastName and c(String); the other c takes an int and writes stateId instead,
     * so the argument type decides which field changes, e.g. c(5) sets stateId to 5 and leaves
     * lastName as it was.
     */
    private String lastName;
    /**
     * The mobile number.
     */
    private String phone;
    /**
     * Written by setStateId, setCityId and c(int), so an id passed to setCityId replaces whatever
     * state id was stored; read by getStateId.
     */
    private int stateId;
    /**
     * Written by setStateName, setState and k, and kept apart from stateId, so setting one leaves
     * the other unchanged.
     */
    private String stateName;
    private String updatedAt;
    /**
     * The pincode.
     */
    private String zipcode;
    private String email;

    public void setAlternativePhone(String alternativePhone) {
        this.alternativePhone = alternativePhone;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    /**
     * Sets address1.
     */
    public void setAddress(String address1) {
        this.address1 = address1;
    }

    /**
     * Returns address1.
     */
    public String getAddress() {
        return address1;
    }

    /**
     * Sets address1.
     */
    public void j(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    /**
     * Sets address2.
     */
    public void setLocality(String address2) {
        this.address2 = address2;
    }

    /**
     * Returns address2.
     */
    public String getLocality() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Sets city.
     */
    public void e(String city) {
        this.city = city;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Sets firstName.
     */
    public void b(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Sets lastName.
     */
    public void c(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Same field as getMobile returns and as setPhone and i write.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns phone.
     */
    public String getMobile() {
        return phone;
    }

    /**
     * Sets phone, the mobile number.
     */
    public void i(String phone) {
        this.phone = phone;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    /**
     * Sets stateId (the pincode lookup answers the state id).
     */
    public void setCityId(int stateId) {
        this.stateId = stateId;
    }

    /**
     * Sets stateId.
     */
    public void c(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * Sets stateName.
     */
    public void setState(String stateName) {
        this.stateName = stateName;
    }

    /**
     * Sets stateName.
     */
    public void k(String stateName) {
        this.stateName = stateName;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Same field as getPincode returns; setZipcode and m both write it.
     */
    public String getZipCode() {
        return zipcode;
    }

    /**
     * Returns zipcode.
     */
    public String getPincode() {
        return zipcode;
    }

    /**
     * Sets zipcode.
     */
    public void m(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
