package io.evdezo.interpreter;

import java.lang.reflect.Field;

/**
 * A field of a class (static, object null) or of an object, declared in that class or a
 * superclass. Reflection failures are rethrown undeclared.
 */
public class Reference {

    private final Evaluator evaluator;
    private final String name;
    private final Class clazz;
    private final Object object;

    public Reference(Evaluator evaluator, String name, Class clazz, Object object) {
        this.evaluator = evaluator;
        this.name = name;
        this.clazz = clazz;
        this.object = object;
    }

    public Object getValue() {
        try {
            return field().get(object);
        } catch (Exception e) {
            throw Reference.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * String values are converted to the field's type.
     */
    public void setValue(Object value) {
        try {
            Field field = field();
            field.set(object, evaluator.convertToType(field.getType(), value));
        } catch (Exception e) {
            throw Reference.<RuntimeException>sneakyThrow(e);
        }
    }

    private Field field() throws NoSuchFieldException {
        for (Class c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name + " in class " + clazz.getName());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
