/*
 * Holds one recommended product as a serializable bean with one setter per field and four getters
 * that expose part of it: the small image, the brand text, the product name and the permalink,
 * each under a name different from its field. The other fields have only a setter here. Every
 * count and id that is an int defaults to 0 until set. Every other field is a String that stays
 * null until its setter runs.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A product recommended for an ordered line item ("get_product_recommendation_data").
 */
@EvdezoInclude
public class RecommendedProduct implements Serializable {

    /**
     * Dates such as availableOn, createdAt, deletedAt, lastCheckedAt, soldoutAt and updatedAt are
     * held as raw strings, and no parsing or validation happens in this class.
     */
    private String availableOn;
    private int brandId;
    private String brandStr;
    private String catalogType;
    private int countOnHand;
    private String createdAt;
    private String deletedAt;
    private String description;
    private int id;
    private String lastCheckedAt;
    private String metaDescription;
    private String metaKeywords;
    private String name;
    /**
     * onDemand and purchasable are strings, not booleans, so any yes or no meaning has to be read
     * from their text.
     */
    private String onDemand;
    private String permalink;
    private String purchasable;
    private int purchasesCount;
    private int recommendationId;
    private String referralUrl;
    private int returnsCount;
    private int sellerId;
    private String sellerName;
    private String sellerPolicy;
    /**
     * shippingCategoryId and taxCategoryId are strings, while brandId and sellerId are ints, so
     * each kind of id has to be passed with its own type.
     */
    private String shippingCategoryId;
    private String smallImageUrl;
    private String soldoutAt;
    private String taxCategoryId;
    private String updatedAt;
    /**
     * Like the category ids, the vendor's product id is a string.
     */
    private String vendorProductId;

    public void setAvailableOn(String availableOn) {
        this.availableOn = availableOn;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandStr(String brandStr) {
        this.brandStr = brandStr;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    public void setCountOnHand(int countOnHand) {
        this.countOnHand = countOnHand;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastCheckedAt(String lastCheckedAt) {
        this.lastCheckedAt = lastCheckedAt;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public void setMetaKeywords(String metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnDemand(String onDemand) {
        this.onDemand = onDemand;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setPurchasable(String purchasable) {
        this.purchasable = purchasable;
    }

    public void setPurchasesCount(int purchasesCount) {
        this.purchasesCount = purchasesCount;
    }

    public void setRecommendationId(int recommendationId) {
        this.recommendationId = recommendationId;
    }

    public void setReferralUrl(String referralUrl) {
        this.referralUrl = referralUrl;
    }

    public void setReturnsCount(int returnsCount) {
        this.returnsCount = returnsCount;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellerPolicy(String sellerPolicy) {
        this.sellerPolicy = sellerPolicy;
    }

    public void setShippingCategoryId(String shippingCategoryId) {
        this.shippingCategoryId = shippingCategoryId;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public void setSoldoutAt(String soldoutAt) {
        this.soldoutAt = soldoutAt;
    }

    public void setTaxCategoryId(String taxCategoryId) {
        this.taxCategoryId = taxCategoryId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVendorProductId(String vendorProductId) {
        this.vendorProductId = vendorProductId;
    }

    /**
     * Returns smallImageUrl.
     */
    public String getImageUrl() {
        // Only the small picture size is carried in this class, so there is no larger image to
        // fall back on when this one is null.
        return smallImageUrl;
    }

    /**
     * Returns brandStr, shown as the brand line of an order row.
     */
    public String getRealName() {
        // Returns null when setBrandStr was never called.
        return brandStr;
    }

    /**
     * Returns name, shown as the product line of an order row.
     */
    public String getShortName() {
        return name;
    }

    /**
     * Returns permalink.
     */
    public String getSlug() {
        // Returns the permalink exactly as set, so an empty or null permalink is passed on
        // unchanged.
        return permalink;
    }
}
