package com.jetbrains.thinclient.lux.service

// Keys of the Be/Lux area highlighting (registry keys and a client property). The obfuscated build keeps only these
// names; their original texts are lost, so each key is its own name.
internal const val E_1LM7I1H6U = "E_1LM7I1H6U"
internal const val E_24QXW2WSC = "E_24QXW2WSC"
internal const val E_24R4XR2O6 = "E_24R4XR2O6"
internal const val E_24S4SS5NH = "E_24S4SS5NH"
internal const val E_24U7VT7QK = "E_24U7VT7QK"
internal const val E_I23L15U_Z3 = "E_I23L15U_Z3"
