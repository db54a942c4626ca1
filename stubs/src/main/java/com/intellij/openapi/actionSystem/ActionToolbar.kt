// Stand-in for the platform's action toolbar type.
package com.intellij.openapi.actionSystem

interface ActionToolbar
