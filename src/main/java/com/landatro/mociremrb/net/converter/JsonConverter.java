package com.landatro.mociremrb.net.converter;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses the JSON body into the converter's type argument. Created as an anonymous subclass
 * ({@code new JsonConverter<BaseModel<X>>() {}}) so that the type argument can be read at run time.
 */
public abstract class JsonConverter<T> implements Converter<T> {

    private static final Gson GSON = new Gson();

    private final Type type;

    protected JsonConverter() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("create the converter as an anonymous subclass with a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        try {
            return GSON.fromJson(body.charStream(), type);
        } finally {
            response.close();
        }
    }
}
