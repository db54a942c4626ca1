package com.jetbrains.codeWithMe.model

data class PortForwardingSuggestion(val hostPortNumber: Int)
