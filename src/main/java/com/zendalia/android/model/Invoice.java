/*
 * Holds an invoice's values and its list of Section objects, with each field written only through
 * a setter guarded by an EvdezoCrashReporter patch lookup keyed by this class, a short name and
 * the parameter type. The names run "a" to "f" for the int setters, "a" to "d" for the String
 * setters and "a" for the one ArrayList setter, so the same letter points at different methods
 * depending on that type. A found patch gets a join point with this instance and the boxed
 * argument, and the setter returns without storing. Otherwise the field is overwritten.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

// Method names are the ones EvdezoCrashReporter looks up patches by.
@EvdezoInclude
@SuppressWarnings("all")
public class Invoice {
  private int orderNumber = 0;
  
  private String customerName = null;
  
  private String note = null;
  
  private int quantity = 0;
  
  private int tax = 0;
  
  private String code = null;
  
  private String label = null;
  
  private int discount = 0;
  
  private int total = 0;
  
  private int weight = 0;
  
  /**
   * Starts as an empty list, not null; setSections replaces it by reference, so a caller that
   * keeps its own reference can change it afterwards.
   */
  private ArrayList<Section> sections = new ArrayList();
  
  public void setOrderNumber(final int orderNumber) {
    // Key "a"/int.class; setCustomerName and setSections also use "a", with String.class and
    // ArrayList.class.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Invoice.class, "a" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Invoice.this).setArguments(new Object[]{orderNumber}).toPatchJoinPoint());
        // The early return makes the patch a replacement rather than an addition: orderNumber is
        // written here only when no patch was found.
        return;
    }
    this.orderNumber = orderNumber;
  }
  
  public void setCustomerName(final String customerName) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Invoice.class, "a" , String.class);
    if(__evdezoPatch != null)
    {
        // The String argument goes into the join point's argument array unchanged, including null.
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Invoice.this).setArguments(new Object[]{customerName}).toPatchJoinPoint());
        return;
    }
    this.customerName = customerName;
  }
  
  public void setNote(final String note) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Invoice.class, "b" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Invoice.this).setArguments(new Object[]{note}).toPatchJoinPoint());
        return;
    }
    this.note = note;
  }
  
  public void setQuantity(final int quantity) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Invoice.class, "b" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Invoice.this).setArguments(new Object[]{quantity}).toPatchJoinPoint());
        return;
    }
    // Stored independently of sections; it is not checked against the list's size.
    this.quantity = quantity;
  }
  
  public void setTax(final int tax) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Invoice.class, "c" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Invoice.this).setArguments(new Object[]{tax}).toPatchJoinPoint());
        return;
    }
    // Tax, discount, total and weight are stored independently, and no setter recomputes total
    // from the others.
    this.tax = tax;
  }
  
  public void setCode(final String code) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Invoice.class, "c" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Invoice.this).setArguments(new Object[]{code}).toPatchJoinPoint());
        return;
    }
    this.code = code;
  }
  
  public void setLabel(final String label) {
    // Key "d"/String.class, while setDiscount uses "d" with int.class.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Invoice.class, "d" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Invoice.this).setArguments(new Object[]{label}).toPatchJoinPoint());
        return;
    }
    this.label = label;
  }
  
  public void setDiscount(final int discount) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Invoice.class, "d" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Invoice.this).setArguments(new Object[]{discount}).toPatchJoinPoint());
        return;
    }
    this.discount = discount;
  }
  
  public void setTotal(final int total) {
    // Key "e"/int.class, which no other method in this class uses.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Invoice.class, "e" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Invoice.this).setArguments(new Object[]{total}).toPatchJoinPoint());
        return;
    }
    this.total = total;
  }
  
  public void setWeight(final int weight) {
    // Key "f"/int.class is the last int setter; another int setter would need a name not already
    // paired with int.class here.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Invoice.class, "f" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Invoice.this).setArguments(new Object[]{weight}).toPatchJoinPoint());
        return;
    }
    this.weight = weight;
  }
  
  public void setSections(final ArrayList<Section> sections) {
    // ArrayList.class is the raw type, so the Section element type plays no part in the lookup.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Invoice.class, "a" , ArrayList.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Invoice.this).setArguments(new Object[]{sections}).toPatchJoinPoint());
        return;
    }
    // A null list is stored as given.
    this.sections = sections;
  }
}
