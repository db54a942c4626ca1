package com.jetbrains.config;

/** Two values that belong together (a title and a message, a certificate and its revocation lists, ...). */
public record Result2<A, B>(A first, B second) {
}
