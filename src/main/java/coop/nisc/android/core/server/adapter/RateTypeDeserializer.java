package coop.nisc.android.core.server.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import coop.nisc.android.core.pojo.usage.RateType;

import java.lang.reflect.Type;

/**
 * Reads a rate type sent by its label ("On Peak") or by its constant name (ON_PEAK); anything else
 * gives null.
 */
public class RateTypeDeserializer implements JsonDeserializer<RateType>
{
    private final Gson gson;

    public RateTypeDeserializer( Gson gson )
    {
        this.gson = gson;
    }

    @Override
    public RateType deserialize( JsonElement json, Type typeOfT, JsonDeserializationContext context )
    {
        RateType rateType = RateType.Companion.getRateByLabel( json.getAsString() );
        return rateType != null ? rateType : gson.fromJson( json, RateType.class );
    }
}
