/*
 * Builds a fixed set of serialization bindings once, when the class loads, pairing Java types with
 * adapter factories. Each field is assigned exactly once in the static block, in textual order,
 * and nothing here changes it afterwards. Callers read the public static fields. Reference types
 * get a TypeBinding, primitives get a PrimitiveBinding that names both the primitive and its boxed
 * class, and JSON elements get a JsonElementBinding.
 */
package app.serial.adapters;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

import json.EnumType;
import json.NullSafeFactory;

/**
 * Abstract, with only a public no-argument constructor, so it cannot be instantiated directly. Its
 * use lies entirely in the static fields.
 */
public abstract class TypeAdapters {

    public static final TypeBinding classAdapter;
    public static final TypeBinding bitSetAdapter;
    public static final AdapterFactory booleanHolderAdapter;
    public static final PrimitiveBinding booleanAdapter;
    public static final PrimitiveBinding byteAdapter;
    public static final PrimitiveBinding shortAdapter;
    public static final PrimitiveBinding integerAdapter;
    public static final TypeBinding atomicIntegerAdapter;
    public static final TypeBinding atomicBooleanAdapter;
    public static final TypeBinding atomicIntegerArrayAdapter;
    public static final AdapterFactory charHolderAdapter;
    public static final PrimitiveBinding characterAdapter;
    public static final AdapterFactory stringHolderAdapter;
    public static final AdapterFactory numberHolderAdapter;
    public static final AdapterFactory objectHolderAdapter;
    public static final TypeBinding stringAdapter;
    public static final TypeBinding stringBuilderAdapter;
    public static final TypeBinding stringBufferAdapter;
    public static final TypeBinding urlAdapter;
    public static final TypeBinding uriAdapter;
    public static final TypeBinding inetAddressAdapter;
    public static final TypeBinding uuidAdapter;
    public static final TypeBinding currencyAdapter;
    public static final JsonElementBinding jsonElementAdapter;
    public static final TypeBinding localeAdapter;
    public static final TypeBinding enumAdapter;
    public static final AdapterHolder adapterHolder;

    static {
        // Class, BitSet, the three atomic types and Currency have their factory wrapped in
        // NullSafeFactory with argument 2; all other bindings get a bare factory. No two
        // AdapterFactory instances in this block share an integer argument.
        classAdapter = new TypeBinding(Class.class, new NullSafeFactory(new AdapterFactory(12), 2), 0);
        bitSetAdapter = new TypeBinding(BitSet.class, new NullSafeFactory(new AdapterFactory(22), 2), 0);
        // The boolean reader is kept in a local and bound two lines down. The separate holder
        // factory is stored in its own field, not inside the binding.
        AdapterFactory booleanReader = new AdapterFactory(23);
        booleanHolderAdapter = new AdapterFactory(24);
        // PrimitiveBinding takes the primitive class, then its wrapper class, then one factory.
        // Each primitive and its boxed form are therefore tied to the same reader.
        booleanAdapter = new PrimitiveBinding(boolean.class, Boolean.class, booleanReader);
        byteAdapter = new PrimitiveBinding(byte.class, Byte.class, new AdapterFactory(25));
        shortAdapter = new PrimitiveBinding(short.class, Short.class, new AdapterFactory(26));
        integerAdapter = new PrimitiveBinding(int.class, Integer.class, new AdapterFactory(27));
        atomicIntegerAdapter = new TypeBinding(AtomicInteger.class, new NullSafeFactory(new AdapterFactory(28), 2), 0);
        atomicBooleanAdapter = new TypeBinding(AtomicBoolean.class, new NullSafeFactory(new AdapterFactory(29), 2), 0);
        atomicIntegerArrayAdapter = new TypeBinding(AtomicIntegerArray.class,
                new NullSafeFactory(new AdapterFactory(2), 2), 0);
        charHolderAdapter = new AdapterFactory(3);
        characterAdapter = new PrimitiveBinding(char.class, Character.class, new AdapterFactory(6));
        // Kept in a local until String's binding is created below, after the three holder
        // factories.
        AdapterFactory stringReader = new AdapterFactory(7);
        stringHolderAdapter = new AdapterFactory(8);
        numberHolderAdapter = new AdapterFactory(9);
        objectHolderAdapter = new AdapterFactory(10);
        stringAdapter = new TypeBinding(String.class, stringReader, 0);
        stringBuilderAdapter = new TypeBinding(StringBuilder.class, new AdapterFactory(11), 0);
        stringBufferAdapter = new TypeBinding(StringBuffer.class, new AdapterFactory(13), 0);
        urlAdapter = new TypeBinding(URL.class, new AdapterFactory(14), 0);
        uriAdapter = new TypeBinding(URI.class, new AdapterFactory(15), 0);
        // InetAddress, the JSON element binding and EnumType pass 1 as the last argument, while
        // every other TypeBinding here passes 0.
        inetAddressAdapter = new TypeBinding(InetAddress.class, new AdapterFactory(16), 1);
        uuidAdapter = new TypeBinding(UUID.class, new AdapterFactory(17), 0);
        currencyAdapter = new TypeBinding(Currency.class, new NullSafeFactory(new AdapterFactory(18), 2), 0);
        jsonElementAdapter = new JsonElementBinding(new AdapterFactory(19), 1);
        localeAdapter = new TypeBinding(Locale.class, new AdapterFactory(20), 0);
        enumAdapter = new TypeBinding(EnumType.class, new AdapterFactory(21), 1);
        // The holder is created last, after every binding above has been assigned.
        adapterHolder = new AdapterHolder(4);
    }

    public TypeAdapters() {
    }
}
