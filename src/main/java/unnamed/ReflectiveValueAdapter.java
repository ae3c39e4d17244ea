/*
 * Reads and writes JSON objects by binding property names to reflected fields. read creates an
 * instance through createInstance, fills it by looking up each name in the holder's byName map,
 * then passes the result through finishObject. write goes through the ordered bindings instead.
 * Subclasses supply createInstance and may override readField and finishObject.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Map;

public abstract class ReflectiveValueAdapter extends TypeAdapter {

    public final BoundFieldsHolder boundFields;

    public ReflectiveValueAdapter(BoundFieldsHolder boundFieldsHolder) {
        this.boundFields = boundFieldsHolder;
    }

    @Override
    public final Object read(TokenReader jsonReader) throws MalformedURLException, UnknownHostException, MalformedDataException {
        // A token reported as 9 is consumed with nextNull, and the read yields null without
        // creating an instance.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        Object instance = createInstance();
        Map map = this.boundFields.byName;
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                FieldBinding fieldBinding = (FieldBinding) map.get(jsonReader.nextName());
                // Names with no binding are skipped, so extra properties in the input are ignored.
                if (fieldBinding == null) {
                    jsonReader.skipValue();
                } else {
                    readField(instance, jsonReader, fieldBinding);
                }
            }
        } catch (IllegalAccessException e) {
            FloatMath floatMath = ReflectionUtils.LOG;
            // The IllegalAccessException is wrapped in an unchecked exception with its cause kept.
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        } catch (IllegalStateException e) {
            // An IllegalStateException from the reader is rethrown as ParseFailure.
            throw new ParseFailure(e);
        }
        jsonReader.endObject();
        return finishObject(instance);
    }

    public void readField(Object obj, TokenReader jsonReader, FieldBinding fieldBinding) throws IllegalAccessException,
            MalformedURLException, UnknownHostException, MalformedDataException {
        Field field = fieldBinding.field;
        Object read = fieldBinding.adapter.read(jsonReader);
        // For an optional binding, a null result leaves the field as createInstance set it.
        if (read == null && fieldBinding.optional) {
            return;
        }
        // A static final field is rejected with a ParseFailure that names the field, instead of
        // being set.
        if (fieldBinding.staticFinal) {
            String describe = ReflectionUtils.describe(field, false);
            throw new ParseFailure("Cannot set value of 'static final' ".concat(describe));
        }
        field.set(obj, read);
    }

    @Override
    public final void write(TokenWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        try {
            // Bindings are written in the holder's ordered list, which sets the property order in
            // the output.
            for (FieldBinding fieldBinding : this.boundFields.ordered) {
                fieldBinding.write(jsonWriter, obj);
            }
            jsonWriter.endObject();
        } catch (IllegalAccessException e) {
            FloatMath floatMath = ReflectionUtils.LOG;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }

    /**
     * Subclass hook for converting the filled instance; the default returns it unchanged.
     */
    public Object finishObject(Object obj) {
        return obj;
    }

    public abstract Object createInstance();
}
