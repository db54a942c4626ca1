// Stand-in for the IntelliJ Platform's marker of what may run while indexes are built, under its project package name.
package com.intellij.openapi.project

typealias DumbAware = com.intellij.openapi.actionSystem.DumbAware
