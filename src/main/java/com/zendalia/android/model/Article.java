/*
 * Holds an article's fields behind setters that each first ask EvdezoCrashReporter for a
 * replacement patch, keyed by this class, a short name and the parameter type. When a patch comes
 * back, the setter builds a join point from the patch's own class and method, with this instance
 * as target and the boxed argument, passes it to the patch, and returns without touching the
 * field. Only when the lookup yields null does the plain assignment run. No setter reads another
 * field, so calls can come in any order.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

// Method names are the ones EvdezoCrashReporter looks up patches by.
@EvdezoInclude
@SuppressWarnings("all")
public class Article {
  /**
   * Fields start at 0, at null or, for enabled, at true; a setter served by a patch leaves its
   * field at that value unless the patch writes it.
   */
  private int priority = 0;
  
  private String title = null;
  
  private int startTime = 0;
  
  private int endTime = 0;
  
  private String summary = null;
  
  private boolean enabled = true;
  
  private int rating = 0;
  
  private String imageUrl = null;
  
  private String author = null;
  
  public void setPriority(final int priority) {
    // The lookup key is everything passed here: setTitle and setEnabled also use "a" and are told
    // apart only by the String.class and boolean.class passed alongside it.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Article.class, "a" , int.class);
    if(__evdezoPatch != null)
    {
        // The int is autoboxed into the Object[], and any value the patch returns is dropped
        // because the method is void.
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Article.this).setArguments(new Object[]{priority}).toPatchJoinPoint());
        // Returning here skips the assignment below, so after a patched call this.priority keeps
        // whatever it held before unless the patch itself changed it.
        return;
    }
    this.priority = priority;
  }
  
  public void setTitle(final String title) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Article.class, "a" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Article.this).setArguments(new Object[]{title}).toPatchJoinPoint());
        return;
    }
    this.title = title;
  }
  
  public void setStartTime(final int startTime) {
    // Key "b"/int.class; "b" recurs with String.class in setSummary, so renaming either method's
    // name string or changing a parameter type changes which patch it looks up.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Article.class, "b" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Article.this).setArguments(new Object[]{startTime}).toPatchJoinPoint());
        return;
    }
    this.startTime = startTime;
  }
  
  public void setEndTime(final int endTime) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Article.class, "c" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Article.this).setArguments(new Object[]{endTime}).toPatchJoinPoint());
        return;
    }
    this.endTime = endTime;
  }
  
  public void setSummary(final String summary) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Article.class, "b" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Article.this).setArguments(new Object[]{summary}).toPatchJoinPoint());
        return;
    }
    this.summary = summary;
  }
  
  public void setEnabled(final boolean enabled) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Article.class, "a" , boolean.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Article.this).setArguments(new Object[]{enabled}).toPatchJoinPoint());
        return;
    }
    this.enabled = enabled;
  }
  
  public void setRating(final int rating) {
    // Key "d"/int.class; as in every setter here, the lookup runs on each call rather than once,
    // so the outcome can change between calls if getPatch's answer does.
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Article.class, "d" , int.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Article.this).setArguments(new Object[]{rating}).toPatchJoinPoint());
        return;
    }
    this.rating = rating;
  }
  
  public void setImageUrl(final String imageUrl) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Article.class, "c" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Article.this).setArguments(new Object[]{imageUrl}).toPatchJoinPoint());
        return;
    }
    this.imageUrl = imageUrl;
  }
  
  public void setAuthor(final String author) {
    final Patch __evdezoPatch = EvdezoCrashReporter.getPatch(Article.class, "d" , String.class);
    if(__evdezoPatch != null)
    {
        __evdezoPatch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(__evdezoPatch.getClassForPatch()).setMethod(__evdezoPatch.getMethodForPatch()).setTarget(Article.this).setArguments(new Object[]{author}).toPatchJoinPoint());
        return;
    }
    // A null author is stored as given; neither this nor any other setter here validates its
    // argument.
    this.author = author;
  }
}
