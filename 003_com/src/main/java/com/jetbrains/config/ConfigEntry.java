package com.jetbrains.config;

/** One entry of a service descriptor. */
public record ConfigEntry(String name, String status, String createdAt, String createdBy) {
}
