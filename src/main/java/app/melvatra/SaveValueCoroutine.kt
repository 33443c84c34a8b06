package app.melvatra

import R.o2_2
import R.w2_2

suspend fun saveValue(store: w2_2, key: String)
{
    // The value passed is always null; only the key changes between calls.
    store.a(key, null, o2_2.Short)
}
