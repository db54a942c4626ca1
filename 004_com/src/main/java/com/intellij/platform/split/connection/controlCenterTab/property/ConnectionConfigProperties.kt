package com.intellij.platform.split.connection.controlCenterTab.property

import com.intellij.platform.split.connection.core.settings.ConnectionSetting
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** An editable configuration value of the Control Center tab. */
interface ConnectionConfigProperty<T> {
  fun isDefault(): Boolean
  fun reset()
}

/** A duration as the tab edits it: the number text and its unit. */
data class ConnectionConfigDurationValue(val value: String, val unit: DurationUnit) {
  fun toKotlinDurationOrNull(): Duration? = value.trim().toLongOrNull()?.toDuration(unit)
}

class ConnectionConfigDurationProperty(private val default: ConnectionConfigDurationValue) : ConnectionConfigProperty<Duration> {
  val value: IProperty<String> = Property(default.value)
  val unit: IProperty<DurationUnit> = Property(default.unit)

  val current: ConnectionConfigDurationValue get() = ConnectionConfigDurationValue(value.value, unit.value)

  /** Calls [onChange] with the new duration whenever its number or unit changes. */
  fun subscribeOnChange(lifetime: Lifetime, onChange: (ConnectionConfigDurationValue) -> Unit) {
    value.change.advise(lifetime) { onChange(current) }
    unit.change.advise(lifetime) { onChange(current) }
  }

  override fun isDefault(): Boolean = current.toKotlinDurationOrNull() == default.toKotlinDurationOrNull()

  override fun reset() {
    value.set(default.value)
    unit.set(default.unit)
  }
}

object ConnectionPropertyFactory {
  /** A property shown in [unit], starting at [setting]'s value; [onChange] gets each edit. */
  fun createDurationProperty(
    lifetime: Lifetime,
    setting: ConnectionSetting<Duration>,
    unit: DurationUnit = DurationUnit.SECONDS,
    onChange: (ConnectionConfigDurationValue) -> Unit,
  ): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(ConnectionConfigDurationValue(setting.defaultValue.toLong(unit).toString(), unit)).also {
      it.value.set(setting.value.toLong(unit).toString())
      it.subscribeOnChange(lifetime, onChange)
    }

  /** A property named [name] starting at zero. */
  fun createDurationProperty(
    lifetime: Lifetime,
    name: String,
    unit: DurationUnit = DurationUnit.SECONDS,
    onChange: (ConnectionConfigDurationValue) -> Unit,
  ): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(ConnectionConfigDurationValue("0", unit)).also { it.subscribeOnChange(lifetime, onChange) }
}
