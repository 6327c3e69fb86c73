/*
 * Works out which prices the user may see by ANDing the bit flags of a persisted settings choice
 * with those of the current role's price permissions. Settings are loaded or derived in the
 * constructor and saved whenever they change, while role changes arrive through onRoleUpdated.
 * Both paths end in updateVisibility, which notifies listeners only when the combined result
 * changes.
 */
package com.pelmeria.android.model.user

import androidx.core.util.Consumer
import com.pelmeria.android.App
import com.pelmeria.android.model.authorization.Permission
import com.pelmeria.android.model.authorization.Role
import com.pelmeria.android.model.authorization.RoleObserver
import com.pelmeria.android.model.user.pricevisibility.InitialPriceVisibilityStrategy
import com.pelmeria.utils.collections.Listeners
import com.pelmeria.utils.componentfactory.Factory
import com.pelmeria.utils.defaults.IFXDefaults

class PriceVisibility : RoleObserver {
    /**
     * Stays NoPrices until the first role callback, so the effective visibility is NoPrices while
     * the constructor sets the settings.
     */
    var rightsVisibility: PriceVisibilityValue = PriceVisibilityValue.NoPrices
        private set;

    var settingsVisibility: PriceVisibilityValue = PriceVisibilityValue.NoPrices
        set(newValue) {
            if (field != newValue) {
                field = newValue;
                save();
                updateVisibility()
            }
        }
    var visibility: PriceVisibilityValue = PriceVisibilityValue.NoPrices
        private set

    private val listeners=Listeners<PriceVisibilityListener>()

    private val notifier=Consumer<PriceVisibilityListener> {listener->
        listener.onPriceVisibilityChanged(this);
    }

    init {
        // Null means no value was ever stored, which is told apart from a stored NoPrices (0), and
        // the strategy then supplies the first value. Because the setter saves only on change, a
        // strategy result of NoPrices is not stored and the strategy is consulted again next time.
        val visibilityOffset=loadSettingsVisibility()
        settingsVisibility=if (visibilityOffset==null) Factory.instance.create(InitialPriceVisibilityStrategy::class.java,App.getInstance().applicationContext).initialVisibility
            else toValue(visibilityOffset)

        // Passing true asks for an immediate onRoleUpdated call, which fills in rightsVisibility
        // and recomputes the effective visibility.
        App.getInstance().account.addRoleObserver(this,true)
    }

    override fun onRoleUpdated(role: Role) {
        // Example: a role with both permissions gives 0x0 or 0x2 or 0x1 = 0x3, GrossAndNetPrices;
        // with neither it stays NoPrices.
        var rightsVisibilityOffset = PriceVisibilityValue.NoPrices.value
        if (role.hasPermission(Permission.READ_NET_PRICE))
            rightsVisibilityOffset = rightsVisibilityOffset or PriceVisibilityValue.NetPrices.value
        if (role.hasPermission(Permission.READ_GROSS_PRICE))
            rightsVisibilityOffset = rightsVisibilityOffset or PriceVisibilityValue.GrossPrices.value

        rightsVisibility = toValue(rightsVisibilityOffset)
        updateVisibility()
    }

    fun addPriceVisibilityListener(listener:PriceVisibilityListener){
        listeners.add(listener);

        // New listeners are called at once with the current state, even when it is NoPrices.
        listener.onPriceVisibilityChanged(this);
    }

    fun removePriceVisibilityListener(listener:PriceVisibilityListener){
        listeners.remove(listener);
    }

    private fun updateVisibility() {
        // Effective visibility is what both the settings and the user's rights allow
        val visibilityOffset = settingsVisibility.value and rightsVisibility.value
        val newVisibility = toValue(visibilityOffset)
        if (visibility != newVisibility) {
            visibility = newVisibility
            notifyListeners()
        }
    }

    private fun notifyListeners(){
        listeners.notify(notifier)
    }

    private fun toValue(visibilityOffset: Int): PriceVisibilityValue {
        // Any number outside 0x1 to 0x3, such as a stored 0x4, falls back to NoPrices.
        return when (visibilityOffset) {
            PriceVisibilityValue.NetPrices.value -> PriceVisibilityValue.NetPrices
            PriceVisibilityValue.GrossPrices.value -> PriceVisibilityValue.GrossPrices
            PriceVisibilityValue.GrossAndNetPrices.value -> PriceVisibilityValue.GrossAndNetPrices
            else -> PriceVisibilityValue.NoPrices
        }
    }

    private fun loadSettingsVisibility():Int?{
        val defaults = IFXDefaults.ifx(App.getInstance().getApplicationContext())
        return if (defaults.hasKey(Key_Visibility)) defaults.getInt(
            Key_Visibility, PriceVisibilityValue.NoPrices.value
        ) else null;
    }

    private fun save() {
        IFXDefaults.ifx(App.getInstance().getApplicationContext()).putInt(Key_Visibility,settingsVisibility.value);
    }

    companion object {
        private const val Key_Visibility = "PriceVisibility.settingsVisibility"
    }
}
