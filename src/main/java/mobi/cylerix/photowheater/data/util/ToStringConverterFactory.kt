/*
 * Retrofit converter factory that handles only the String type, in both directions.
 */
package mobi.cylerix.photowheater.data.util

import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Hands a response body over as its raw text (the services return Call<String>), and sends a
 * String request body as plain text. Other types are left to the other factories.
 */
class ToStringConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>,
                                       retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Only a plain String type matches; it.string() reads the whole body into memory and
        // closes it.
        return if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>,
                                      methodAnnotations: Array<Annotation>,
                                      retrofit: Retrofit): Converter<*, RequestBody>? {
        return if (type == String::class.java) {
            // RequestBody.create with a String encodes the text as UTF-8 unless the media type
            // names another charset.
            Converter<String, RequestBody> { RequestBody.create(MediaType.parse("text/plain"), it) }
        } else null
    }
}
