/*
 * Carries one listing's display and ordering values as a serializable bean. Its fields are private
 * and only setters are declared. Each setter passes its name key and single parameter type to
 * EvdezoCrashReporter.getPatch. The keys a, b and c are reused across int, float and String, so
 * the type list decides which entry is meant.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.io.Serializable;

/**
 * Serializable holder whose setters each ask Evdezo for a patch first. When a patch is returned it
 * runs instead of the setter body, so the field keeps its old value unless the patch writes it.
 */
@EvdezoInclude
public class ListingInfo implements Serializable {

    /**
     * Defaults are null strings, zero numbers and a false flag. No serialVersionUID is declared,
     * so the stream version is computed from the class shape, and adding, removing or retyping
     * members makes older serialized instances fail to load.
     */
    private String label = null;
    private int quantity = 0;
    private int position = 0;
    private float rating = 0;
    private float discount = 0;
    private String code = null;
    private int sortOrder = 0;
    private float weight = 0;
    private boolean enabled = false;


    /** Setters */

    public void setLabel(String label) {
        // Keyed by "a" with String; setQuantity and setRating also use "a", but with int and
        // float.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ListingInfo.class, "a",new Class[]{String.class});
        if(patchForPatch != null){
            // The String goes into the argument array as is, possibly null, and the patch's return
            // value is discarded.
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{label})
                    .toPatchJoinPoint());
        } else {
            // Stores the reference unchanged, null included.
            this.label = label;
        }
    }

    public void setQuantity(int quantity) {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ListingInfo.class, "a",new Class[]{int.class});
        if(patchForPatch != null){
            // The int is boxed with new Integer so it fits the Object argument array.
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{new Integer(quantity)})
                    .toPatchJoinPoint());
        } else {
            // Any int is accepted, negatives included; no range is checked.
            this.quantity = quantity;
        }
    }

    public void setPosition(int position) {
        // Keyed by "b" with int. setDiscount uses "b" with float and setCode uses "b" with String.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ListingInfo.class, "b",new Class[]{int.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{new Integer(position)})
                    .toPatchJoinPoint());
        } else {
            this.position = position;
        }
    }

    public void setRating(float rating) {
        // Floats are boxed with new Float before going into the argument array.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ListingInfo.class, "a",new Class[]{float.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{new Float(rating)})
                    .toPatchJoinPoint());
        } else {
            // Stored without rounding or bounds, so negatives and NaN pass through.
            this.rating = rating;
        }
    }

    public void setDiscount(float discount) {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ListingInfo.class, "b",new Class[]{float.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{new Float(discount)})
                    .toPatchJoinPoint());
        } else {
            // As with rating, any float is kept as given.
            this.discount = discount;
        }
    }

    public void setCode(String code) {
        // The third use of "b"; only the String type separates it from setPosition and
        // setDiscount.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ListingInfo.class, "b",new Class[]{String.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{code})
                    .toPatchJoinPoint());
        } else {
            // Stored unchanged, null included.
            this.code = code;
        }
    }

    public void setSortOrder(int sortOrder) {
        // Keyed by "c" with int; setWeight uses "c" with float.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ListingInfo.class, "c",new Class[]{int.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{new Integer(sortOrder)})
                    .toPatchJoinPoint());
        } else {
            // Any int is stored; nothing in this class reads sortOrder back.
            this.sortOrder = sortOrder;
        }
    }

    public void setWeight(float weight) {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ListingInfo.class, "c",new Class[]{float.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{new Float(weight)})
                    .toPatchJoinPoint());
        } else {
            // Kept as given. A patch found for "c" with float takes over this write instead.
            this.weight = weight;
        }
    }

}
