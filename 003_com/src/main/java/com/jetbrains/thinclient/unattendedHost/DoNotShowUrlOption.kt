/*
 * Lets a "do not ask again" checkbox mark a domain as trusted: once the user ticks it, the
 * remembered choice records the domain in the trusted-domains settings.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.ui.DoNotAskOption
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings

class DoNotShowUrlOption internal constructor(private val domain: String?, private val trustedDomainsSettings: TrustedDomainsSettings) :
    DoNotAskOption.Adapter() {
    override fun getDoNotShowMessage(): String {
        return PlatformFrontendSplitBundle.message("", domain!!)
    }

    override fun rememberChoice(isSelected: Boolean, exitCode: Int) {
        // The choice is stored only when the box is ticked, whatever the exit code.
        if (isSelected) {
            trustedDomainsSettings.makeTrusted(domain!!)
        }
    }
}
