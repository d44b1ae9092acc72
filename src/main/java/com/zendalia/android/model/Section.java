/*
 * Holds a section's values and its list of Entry objects, each written through a setter that first
 * asks EvdezoCrashReporter for a patch keyed by this class, a short name and the parameter type.
 * On a hit the setter passes the patch a join point carrying this instance and the boxed argument,
 * then returns without storing; on a miss it assigns the field. Invoice keeps a list of these, and
 * each Section in turn holds its Entry list by reference.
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
public class Section {
  private String name = null;
  
  private int position = 0;
  
  private int count = 0;
  
  private String subtitle = null;
  
  private String notes = null;
  
  private int length = 0;
  
  private String code = null;
  
  /**
   * Starts empty, not null, and setEntries replaces it wholesale rather than merging into it.
   */
  private ArrayList<Entry> entries = new ArrayList();
  
  public void setName(final String name) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Section.class, "a" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Section.this).setArguments(new Object[]{name}).toPatchJoinPoint());
        // Returning here means name keeps its previous value, null on a new Section, unless the
        // patch sets it.
        return;
    }
    this.name = name;
  }
  
  /**
   * The value passed here lands in the position field, under key "a"/int.class.
   */
  public void setSellerId(final int position) {
    // Shares "a" with setName (String.class) and setEntries (ArrayList.class); only the parameter
    // class keeps the lookups apart.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Section.class, "a" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Section.this).setArguments(new Object[]{position}).toPatchJoinPoint());
        return;
    }
    // Stored without checks, so a negative position is kept as given.
    this.position = position;
  }
  
  public void setCount(final int count) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Section.class, "b" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Section.this).setArguments(new Object[]{count}).toPatchJoinPoint());
        return;
    }
    // count is set independently and is not compared with entries.size().
    this.count = count;
  }
  
  public void setSubtitle(final String subtitle) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Section.class, "b" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Section.this).setArguments(new Object[]{subtitle}).toPatchJoinPoint());
        return;
    }
    this.subtitle = subtitle;
  }
  
  public void setNotes(final String notes) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Section.class, "c" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Section.this).setArguments(new Object[]{notes}).toPatchJoinPoint());
        return;
    }
    this.notes = notes;
  }
  
  public void setLength(final int length) {
    // Key "c"/int.class; setNotes uses "c" with String.class.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Section.class, "c" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Section.this).setArguments(new Object[]{length}).toPatchJoinPoint());
        return;
    }
    this.length = length;
  }
  
  public void setCode(final String code) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Section.class, "d" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Section.this).setArguments(new Object[]{code}).toPatchJoinPoint());
        return;
    }
    this.code = code;
  }
  
  public void setEntries(final ArrayList<Entry> entries) {
    // ArrayList.class is raw, so any ArrayList argument maps to this one lookup whatever its
    // element type.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Section.class, "a" , ArrayList.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Section.this).setArguments(new Object[]{entries}).toPatchJoinPoint());
        return;
    }
    // Keeps the caller's list itself, so later changes to it by the caller alter this Section's
    // entries.
    this.entries = entries;
  }
}
