/*
 * Holds one entry's quantity, unit price, amount, label and unit, written only through setters
 * that first look up an EvdezoCrashReporter patch by this class, a short name and the parameter
 * type. A found patch receives this instance and the boxed argument and replaces the assignment
 * entirely; with no patch the field is simply overwritten. Nothing here derives amount from
 * quantity and unitPrice, and each value is stored as passed.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

// Method names are the ones EvdezoCrashReporter looks up patches by.
@EvdezoInclude
@SuppressWarnings("all")
public class Entry {
  private int quantity = 0;
  
  private int unitPrice = 0;
  
  private String label = null;
  
  private int amount = 0;
  
  private String unit = null;
  
  public void setQuantity(final int quantity) {
    // Key "a"/int.class, distinct from setLabel's "a"/String.class only through the parameter
    // class.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Entry.class, "a" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Entry.this).setArguments(new Object[]{quantity}).toPatchJoinPoint());
        // Returning skips the assignment, so quantity stays 0 on a fresh Entry if a patch handles
        // the call without writing it.
        return;
    }
    this.quantity = quantity;
  }
  
  public void setUnitPrice(final int unitPrice) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Entry.class, "b" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Entry.this).setArguments(new Object[]{unitPrice}).toPatchJoinPoint());
        return;
    }
    this.unitPrice = unitPrice;
  }
  
  public void setLabel(final String label) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Entry.class, "a" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Entry.this).setArguments(new Object[]{label}).toPatchJoinPoint());
        return;
    }
    this.label = label;
  }
  
  public void setAmount(final int amount) {
    // Ints are stored without range checks, so zero or negative amounts are kept as given.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Entry.class, "c" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Entry.this).setArguments(new Object[]{amount}).toPatchJoinPoint());
        return;
    }
    this.amount = amount;
  }
  
  public void setUnit(final String unit) {
    // Key "b"/String.class; setUnitPrice shares "b" but with int.class.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Entry.class, "b" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Entry.this).setArguments(new Object[]{unit}).toPatchJoinPoint());
        return;
    }
    // A null unit is stored as is.
    this.unit = unit;
  }
}
