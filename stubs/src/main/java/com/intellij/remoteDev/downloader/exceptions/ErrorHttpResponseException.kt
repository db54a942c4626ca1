// Stand-in for the IntelliJ Platform's remote-dev downloader error: an HTTP reply with a non-success status.
package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) : IOException(presentableMessage)
