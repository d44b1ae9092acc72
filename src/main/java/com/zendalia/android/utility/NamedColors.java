/*
 * Maps color names to "#rrggbb" hex strings through one lazily created shared instance. The
 * constructor fills a HashMap from a fixed table of lowercase names, getInstance builds that
 * instance on its first call and returns it afterwards, and getHexColor lowercases the requested
 * name before looking it up. Both methods first ask EvdezoCrashReporter for a Patch and, when one
 * is found, return the patch's result instead of running their own body.
 */
package com.zendalia.android.utility;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.HashMap;

@EvdezoInclude
public class NamedColors {

    /**
     * Stays null until the first getInstance call, which creates it; later calls reuse it.
     */
    private static NamedColors instance = null;
    /**
     * Keys are lowercase names and values are seven-character lowercase hex strings with a leading
     * '#'; no stored value is null, so a null from get means the name is absent.
     */
    private HashMap<String, String> colors;

    /**
     * Public, so code can build separate instances besides the shared one, and each call rebuilds
     * its own full table.
     */
    public NamedColors() {
        colors = new HashMap<>();
        // Entries are written in descending hex order, but a HashMap keeps no order, so reordering
        // these lines changes nothing; a repeated key would overwrite the earlier value.
        colors.put("white", "#ffffff");
        colors.put("ivory", "#fffff0");
        colors.put("lightyellow", "#ffffe0");
        colors.put("yellow", "#ffff00");
        colors.put("snow", "#fffafa");
        colors.put("floralwhite", "#fffaf0");
        colors.put("lemonchiffon", "#fffacd");
        colors.put("cornsilk", "#fff8dc");
        colors.put("seashell", "#fff5ee");
        colors.put("lavenderblush", "#fff0f5");
        colors.put("papayawhip", "#ffefd5");
        colors.put("blanchedalmond", "#ffebcd");
        colors.put("mistyrose", "#ffe4e1");
        colors.put("bisque", "#ffe4c4");
        colors.put("moccasin", "#ffe4b5");
        colors.put("navajowhite", "#ffdead");
        colors.put("peachpuff", "#ffdab9");
        colors.put("gold", "#ffd700");
        colors.put("pink", "#ffc0cb");
        colors.put("lightpink", "#ffb6c1");
        colors.put("orange", "#ffa500");
        colors.put("lightsalmon", "#ffa07a");
        colors.put("darkorange", "#ff8c00");
        colors.put("coral", "#ff7f50");
        colors.put("hotpink", "#ff69b4");
        colors.put("tomato", "#ff6347");
        colors.put("orangered", "#ff4500");
        colors.put("deeppink", "#ff1493");
        // fuchsia and magenta share one value, so both names give "#ff00ff".
        colors.put("fuchsia", "#ff00ff");
        colors.put("magenta", "#ff00ff");
        colors.put("red", "#ff0000");
        colors.put("oldlace", "#fdf5e6");
        colors.put("lightgoldenrodyellow", "#fafad2");
        colors.put("linen", "#faf0e6");
        colors.put("antiquewhite", "#faebd7");
        colors.put("salmon", "#fa8072");
        colors.put("ghostwhite", "#f8f8ff");
        colors.put("mintcream", "#f5fffa");
        colors.put("whitesmoke", "#f5f5f5");
        colors.put("beige", "#f5f5dc");
        colors.put("wheat", "#f5deb3");
        colors.put("sandybrown", "#f4a460");
        colors.put("azure", "#f0ffff");
        colors.put("honeydew", "#f0fff0");
        colors.put("aliceblue", "#f0f8ff");
        colors.put("khaki", "#f0e68c");
        colors.put("lightcoral", "#f08080");
        colors.put("palegoldenrod", "#eee8aa");
        colors.put("violet", "#ee82ee");
        colors.put("darksalmon", "#e9967a");
        colors.put("lavender", "#e6e6fa");
        colors.put("lightcyan", "#e0ffff");
        colors.put("burlywood", "#deb887");
        colors.put("plum", "#dda0dd");
        colors.put("gainsboro", "#dcdcdc");
        colors.put("crimson", "#dc143c");
        colors.put("palevioletred", "#db7093");
        colors.put("goldenrod", "#daa520");
        colors.put("orchid", "#da70d6");
        colors.put("thistle", "#d8bfd8");
        // Only the stored spelling resolves: "lightgrey" is found, but "lightgray" and "grey"
        // return null, while the other grays are stored only with an "a".
        colors.put("lightgrey", "#d3d3d3");
        colors.put("tan", "#d2b48c");
        colors.put("chocolate", "#d2691e");
        colors.put("peru", "#cd853f");
        colors.put("indianred", "#cd5c5c");
        colors.put("mediumvioletred", "#c71585");
        colors.put("silver", "#c0c0c0");
        colors.put("darkkhaki", "#bdb76b");
        colors.put("rosybrown", "#bc8f8f");
        colors.put("mediumorchid", "#ba55d3");
        colors.put("darkgoldenrod", "#b8860b");
        colors.put("firebrick", "#b22222");
        colors.put("powderblue", "#b0e0e6");
        colors.put("lightsteelblue", "#b0c4de");
        colors.put("paleturquoise", "#afeeee");
        colors.put("greenyellow", "#adff2f");
        colors.put("lightblue", "#add8e6");
        colors.put("darkgray", "#a9a9a9");
        colors.put("brown", "#a52a2a");
        colors.put("sienna", "#a0522d");
        colors.put("yellowgreen", "#9acd32");
        colors.put("darkorchid", "#9932cc");
        colors.put("palegreen", "#98fb98");
        colors.put("darkviolet", "#9400d3");
        colors.put("mediumpurple", "#9370db");
        colors.put("lightgreen", "#90ee90");
        colors.put("darkseagreen", "#8fbc8f");
        colors.put("saddlebrown", "#8b4513");
        colors.put("darkmagenta", "#8b008b");
        colors.put("darkred", "#8b0000");
        colors.put("blueviolet", "#8a2be2");
        colors.put("lightskyblue", "#87cefa");
        colors.put("skyblue", "#87ceeb");
        colors.put("gray", "#808080");
        colors.put("olive", "#808000");
        colors.put("purple", "#800080");
        colors.put("maroon", "#800000");
        colors.put("aquamarine", "#7fffd4");
        colors.put("chartreuse", "#7fff00");
        colors.put("lawngreen", "#7cfc00");
        colors.put("mediumslateblue", "#7b68ee");
        colors.put("lightslategray", "#778899");
        colors.put("slategray", "#708090");
        colors.put("olivedrab", "#6b8e23");
        colors.put("slateblue", "#6a5acd");
        colors.put("dimgray", "#696969");
        colors.put("mediumaquamarine", "#66cdaa");
        colors.put("cornflowerblue", "#6495ed");
        colors.put("cadetblue", "#5f9ea0");
        colors.put("darkolivegreen", "#556b2f");
        colors.put("indigo", "#4b0082");
        colors.put("mediumturquoise", "#48d1cc");
        colors.put("darkslateblue", "#483d8b");
        colors.put("steelblue", "#4682b4");
        colors.put("royalblue", "#4169e1");
        colors.put("turquoise", "#40e0d0");
        colors.put("mediumseagreen", "#3cb371");
        colors.put("limegreen", "#32cd32");
        colors.put("darkslategray", "#2f4f4f");
        colors.put("seagreen", "#2e8b57");
        colors.put("forestgreen", "#228b22");
        colors.put("lightseagreen", "#20b2aa");
        colors.put("dodgerblue", "#1e90ff");
        colors.put("midnightblue", "#191970");
        // Same value as cyan on the next line.
        colors.put("aqua", "#00ffff");
        colors.put("cyan", "#00ffff");
        colors.put("springgreen", "#00ff7f");
        colors.put("lime", "#00ff00");
        colors.put("mediumspringgreen", "#00fa9a");
        colors.put("darkturquoise", "#00ced1");
        colors.put("deepskyblue", "#00bfff");
        colors.put("darkcyan", "#008b8b");
        colors.put("teal", "#008080");
        colors.put("green", "#008000");
        colors.put("darkgreen", "#006400");
        colors.put("blue", "#0000ff");
        colors.put("mediumblue", "#0000cd");
        colors.put("darkblue", "#00008b");
        colors.put("navy", "#000080");
        // Last entry; none of the shown methods changes the map after construction.
        colors.put("black", "#000000");

    }

    /**
     * Returns the shared instance, building it on the first call; a patch result, when present, is
     * returned in its place and is not stored in instance.
     */
    public static NamedColors getInstance() {
        // Key "a" with no parameter types; getHexColor reuses "a" with String.class.
        Patch patch = EvdezoCrashReporter.getPatch(NamedColors.class, "a", null);
        if (patch != null) {
            return (NamedColors) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(NamedColors.class)
                .setArguments(new Object[0]).toPatchJoinPoint());
        }
        if (instance == null) {
            instance = new NamedColors();
        }

        return instance;
    }

    /**
     * Lowercases the name, so "Red" and "RED" both give "#ff0000"; spaces are not trimmed, so "
     * red" gives null, and a null name throws NullPointerException from toLowerCase.
     */
    public String getHexColor(String name) {

        Patch patch = EvdezoCrashReporter.getPatch(NamedColors.class, "a", String.class);
        if (patch != null) {
            // Passes this instance as the target, while getInstance passes the class.
            return (String) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(NamedColors.this)
                .setArguments(new Object[]{name}).toPatchJoinPoint());
        }
        // containsKey and get use the same lowercased key, so a name that passes the check always
        // yields a non-null hex string.
        if (colors.containsKey(name.toLowerCase())) {
            return colors.get(name.toLowerCase());
        } else{

            // Unknown names return null rather than a default color, so callers must handle null.
            return null;
        }
    }
}
