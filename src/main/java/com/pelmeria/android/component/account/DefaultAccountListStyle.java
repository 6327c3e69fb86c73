/*
 * Account list style that first runs the base style's assembly and then takes its values from the
 * shared vertical list style.
 */
package com.pelmeria.android.component.account;

import com.pelmeria.android.ui.list.ListStyleBase;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AccountListStyle.class)
public class DefaultAccountListStyle extends ListStyleBase implements AccountListStyle {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        super.assemble(factory, assemblyContext);

        final VerticalListStyle style = factory.create(VerticalListStyle.class);
        // Copying after super.assemble means the vertical style's values overwrite whatever the
        // base assembly set.
        copyFrom(style);
    }
}
