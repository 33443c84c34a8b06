/*
 * Adds to ConsentFetcher a setter-shaped method taking an SpConfigDataBuilder, a property
 * descriptor and the value.
 */
package consent;

import kotlin.reflect.KProperty;

import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder;

public interface ConsentConfigurer extends ConsentFetcher {
    void configure(SpConfigDataBuilder builder, KProperty descriptor, Object value);
}
