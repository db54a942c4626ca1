package com.jetbrains.ls.responses;

/** A licence asset as the server encoded it. */
public record EncodedAsset(String encoded) {
}
