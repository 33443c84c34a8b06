package consent;

import Bf.k_2;

import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder;

/**
 * Adds a step that writes a value for descriptor into an SpConfigDataBuilder.
 */
public interface ConsentConfigurer extends ConsentFetcher {
    void configure(SpConfigDataBuilder builder, k_2 descriptor, Object value);
}
