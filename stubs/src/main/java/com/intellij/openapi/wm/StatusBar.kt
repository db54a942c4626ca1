// Stand-in for the IntelliJ Platform's status bar of a project frame.
package com.intellij.openapi.wm

interface StatusBar
