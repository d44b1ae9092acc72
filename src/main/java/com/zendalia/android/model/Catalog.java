/*
 * Holds a paged catalog's values and two lists, with every method except getTags routed through
 * EvdezoCrashReporter.getPatch first. Setters pass a found patch the argument and return without
 * storing it. The two list getters pass null as the parameter type and return whatever the patch
 * yields, cast to the list type. Without a patch the getters return the stored ArrayList itself,
 * so callers that add to it change this Catalog's state directly.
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
public class Catalog {
  private int page = 0;
  
  private int pageSize = 0;
  
  private String title = null;
  
  private int total = 0;
  
  private String subtitle = null;
  
  private String footer = null;
  
  /**
   * Both lists start empty rather than null, so the unpatched getters return a usable list until a
   * setter stores null.
   */
  private ArrayList<ShipmentEvent> sections = new ArrayList();
  
  private ArrayList<ItemDetail> tags = new ArrayList();
  
  public void setPage(final int page) {
    // Key "a"/int.class; "a" also names setTitle, getTrackingEntries and setSections here, and
    // each is distinguished only by the parameter class given, including null for the no-argument
    // getter.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Catalog.class, "a" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Catalog.this).setArguments(new Object[]{page}).toPatchJoinPoint());
        return;
    }
    this.page = page;
  }
  
  public void setPageSize(final int pageSize) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Catalog.class, "b" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Catalog.this).setArguments(new Object[]{pageSize}).toPatchJoinPoint());
        return;
    }
    // Like every setter here, an int such as 20 is boxed to Integer for the join point's argument
    // array.
    this.pageSize = pageSize;
  }
  
  public void setTitle(final String title) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Catalog.class, "a" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Catalog.this).setArguments(new Object[]{title}).toPatchJoinPoint());
        return;
    }
    this.title = title;
  }
  
  public void setTotal(final int total) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Catalog.class, "c" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Catalog.this).setArguments(new Object[]{total}).toPatchJoinPoint());
        return;
    }
    this.total = total;
  }
  
  public void setSubtitle(final String subtitle) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Catalog.class, "b" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Catalog.this).setArguments(new Object[]{subtitle}).toPatchJoinPoint());
        return;
    }
    this.subtitle = subtitle;
  }
  
  public void setFooter(final String footer) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Catalog.class, "c" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Catalog.this).setArguments(new Object[]{footer}).toPatchJoinPoint());
        return;
    }
    this.footer = footer;
  }
  
  public ArrayList<ShipmentEvent> getTrackingEntries() {
    // Passes null as the parameter type because the getter takes no arguments; the join point
    // below gets an empty argument array to match.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Catalog.class, "a", null);
    if(__evdezoPatch != null)
    {
        // The patch's result is cast to ArrayList at runtime: a null result comes back as null,
        // and a result of another type throws ClassCastException here.
        return (ArrayList<ShipmentEvent>) __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Catalog.this).setArguments(new Object[]{}).toPatchJoinPoint());
    }
    // Returns the field itself, not a copy.
    return this.sections;
  }
  
  public void setSections(final ArrayList<ShipmentEvent> sections) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Catalog.class, "a" , ArrayList.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Catalog.this).setArguments(new Object[]{sections}).toPatchJoinPoint());
        return;
    }
    // Stores the caller's list by reference, so later changes the caller makes to it show through
    // getTrackingEntries.
    this.sections = sections;
  }
  
  public ArrayList<ItemDetail> getLineItems() {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Catalog.class, "b", null);
    if(__evdezoPatch != null)
    {
        return (ArrayList<ItemDetail>) __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Catalog.this).setArguments(new Object[]{}).toPatchJoinPoint());
    }
    return this.tags;
  }
  
  /**
   * The same list as getLineItems().
   */
  public ArrayList<ItemDetail> getTags() {
    // Reads the field directly with no patch lookup, so when a "b"/null patch is found,
    // getLineItems returns the patch's result while this still returns the stored list.
    return this.tags;
  }
  
  public void setTags(final ArrayList<ItemDetail> tags) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Catalog.class, "b" , ArrayList.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Catalog.this).setArguments(new Object[]{tags}).toPatchJoinPoint());
        return;
    }
    // Replaces the list that getLineItems, when unpatched, and getTags read.
    this.tags = tags;
  }
}
