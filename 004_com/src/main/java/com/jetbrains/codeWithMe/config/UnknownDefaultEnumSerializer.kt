/*
 * Specializes EnumSerializerBase for SourceLocation, passing every value and Unknown.
 */
package com.jetbrains.codeWithMe.config

class UnknownDefaultEnumSerializer : EnumSerializerBase<SourceLocation>(
    values = SourceLocation.values(),
    unknown = SourceLocation.Unknown
)
