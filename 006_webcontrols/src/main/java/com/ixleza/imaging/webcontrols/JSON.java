package com.ixleza.imaging.webcontrols;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Reads and writes the JSON exchanged with the browser viewer. Objects are read as {@link JsonObject},
 * arrays as {@link ArrayList}.
 */
public final class JSON
{
    private static final ContainerFactory CONTAINERS = new ContainerFactory()
    {
        public Map createObjectContainer()
        {
            return new JsonObject();
        }

        public List creatArrayContainer()
        {
            return new ArrayList();
        }
    };

    private JSON()
    {
    }

    /** Parses a JSON text; objects become {@link JsonObject}s. */
    public static Object parse(String json) throws ParseException
    {
        return new JSONParser().parse(json, CONTAINERS);
    }

    /** Writes maps, lists, strings, numbers and booleans as JSON text. */
    public static String toJson(Object value)
    {
        return JSONValue.toJSONString(value);
    }

    /** A parsed JSON object. */
    public static class JsonObject extends JSONObject
    {
        private static final long serialVersionUID = 1L;

        public HashMap getHashMap()
        {
            return this;
        }
    }
}
