package com.jetbrains.thinclient.link

/** How the client was started from a link: "gateway" when Gateway launched it, else "direct". */
fun getRemDevLinkFlowType(): String = System.getProperty("remdev.link.flow", "direct")
