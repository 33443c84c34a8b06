package jose.jwe;

import com.nimbusds.jose.shaded.gson.JsonIOException;

import jose.json.JsonMapper;
import jose.json.stream.JsonTextWriter;
import jose.util.EncodedValue;
import jose.util.JsonSupport;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base class of JSON Object Signing and Encryption (JOSE) headers.
 *
 * @see JWEHeader
 */
public abstract class Header implements Serializable {

  /** The algorithm. Corresponds to the {@code alg} header parameter. */
  public final JWEAlgorithm alg;

  /** The set of critical header parameter names. Corresponds to the {@code crit} header parameter. */
  public final Set crit;

  /** The custom header parameters. */
  public final Map customParams;

  /** The X.509 certificate chain as {@link EncodedValue} objects, {@code null} if not specified. */
  public final List x5c;

  /**
   * Creates a new abstract header.
   *
   * @param alg The algorithm.
   */
  public Header(final JWEAlgorithm alg) {

    // crit and x5c start null and custom parameters empty, so toString leaves all three out.
    this.alg = alg;
    crit = null;
    customParams = EMPTY_PARAMS;
    x5c = null;
  }

  /** The empty custom JOSE header parameters. */
  public static final Map EMPTY_PARAMS = Collections.unmodifiableMap(new HashMap<>());

  /** Returns the JSON string representation of this JOSE header object. */
  @Override
  public final String toString() {

    // Only a JWEHeader works here; any other subclass fails this cast with ClassCastException.
    JWEHeader header = (JWEHeader) this;
    HashMap map = new HashMap<>();
    // Custom parameters go in first, so a custom "alg", "crit", "x5c" or "enc" entry is
    // overwritten by the value set below.
    map.putAll(header.customParams);
    Algorithm algorithm = header.alg;
    if (algorithm != null) {
      map.put("alg", algorithm.name);
    }
    Set critical = header.crit;
    // A null set and an empty set are both left out, never written as an empty array.
    if (critical != null && !critical.isEmpty()) {
      map.put("crit", new ArrayList<>(critical));
    }
    List chain = header.x5c;
    if (chain != null && !chain.isEmpty()) {
      ArrayList list = new ArrayList<>(chain.size());
      // Each certificate is written as its encoded string, in chain order.
      for (EncodedValue entry : (List<EncodedValue>) chain) {
        list.add(entry.value);
      }
      map.put("x5c", list);
    }
    Algorithm enc = header.enc;
    if (enc != null) {
      map.put("enc", enc.name);
    }
    JsonMapper mapper = JsonSupport.mapper;
    Class type = map.getClass();
    StringWriter writer = new StringWriter();
    try {
      if (false) {
        throw (IOException) null;
      }
      JsonTextWriter jsonWriter = new JsonTextWriter(writer);
      jsonWriter.setFormattingStyle(mapper.formattingStyle);
      int strictness = mapper.strictness;
      // 0 means unset; fall back to mode 2
      jsonWriter.setStrictness(strictness == 0 ? 2 : strictness);
      jsonWriter.serializeNulls = mapper.serializeNulls;
      mapper.toJson(map, type, jsonWriter);
    } catch (IOException e) {
      // Wrapped as unchecked so toString keeps its plain signature.
      throw new JsonIOException(e);
    }
    return writer.toString();
  }
}
