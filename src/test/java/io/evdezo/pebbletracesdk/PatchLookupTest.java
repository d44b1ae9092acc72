/*
 * Checks how EvdezoCrashReporter.getPatch finds patches held in the shared PatchRegistry. A patch
 * is returned only for its own class, method name and parameter types. Right after
 * PatchRegistry.prepareForInvocation, the next lookup gives null once, and after that the patch is
 * found again. The registry is replaced with an empty map after the test so registrations do not
 * carry over.
 */
package io.evdezo.pebbletracesdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.PatchRegistry;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PatchLookupTest {

    static class Target {
        String a(int value) {
            return "original";
        }
    }

    /** Applies to one name and parameter list, as StatementPatch does. */
    static class FixedPatch extends Patch {
        FixedPatch(Method method) {
            super(Target.class, method);
        }

        @Override
        public Object apply(PatchJoinPoint joinPoint) {
            return "patched";
        }

        @Override
        public boolean isApplicableForMethod(String name, Class[] types) {
            // Arrays.equals compares the type arrays element by element, so a lookup with
            // long.class in place of int.class does not match.
            return methodName.equals(name) && java.util.Arrays.equals(methodParameterTypes, types);
        }
    }

    @After
    public void clear() {
        // PatchRegistry.register is called statically, so without this reset a registered patch
        // would stay visible to later tests in the same run.
        PatchRegistry.register(new HashMap<Class, ArrayList<Patch>>());
    }

    @Test
    public void findsARegisteredPatchByClassNameAndTypesOnly() throws Exception {
        EvdezoCrashReporter.getInstance().initializeSDK(RuntimeEnvironment.getApplication(), "id", "key");
        assertNull(EvdezoCrashReporter.getPatch(Target.class, "a", int.class));

        Method method = Target.class.getDeclaredMethod("a", int.class);
        Patch patch = new FixedPatch(method);
        HashMap<Class, ArrayList<Patch>> patches = new HashMap<>();
        patches.put(Target.class, new ArrayList<Patch>());
        patches.get(Target.class).add(patch);
        PatchRegistry.register(patches);

        assertSame(patch, EvdezoCrashReporter.getPatch(Target.class, "a", int.class));
        assertNull(EvdezoCrashReporter.getPatch(Target.class, "a", long.class));
        assertNull(EvdezoCrashReporter.getPatch(Target.class, "b", int.class));
        assertNull(EvdezoCrashReporter.getPatch(String.class, "a", int.class));

        // The assertions below require that only the first lookup after prepareForInvocation comes
        // back empty; the lookup after it finds the patch again.
        PatchRegistry.prepareForInvocation(Target.class, method);
        assertNull(EvdezoCrashReporter.getPatch(Target.class, "a", int.class));
        assertSame(patch, EvdezoCrashReporter.getPatch(Target.class, "a", int.class));
    }
}
