/*
 * Default ShoppingListFactory, registered through the Product annotation, that builds a new
 * shopping list model from a name and optional positions. It creates a fields object, wraps it in
 * a list resource and derives an id from that resource through the ident factory. It then
 * registers the model under ResourceId.LIST and sets the name and current time. Finally it makes
 * sure a save happens whether or not any positions were copied.
 */
package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resource.ResourceFields;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.lists.ShoppingListFields;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

/**
 * Default Model Factory fuer Einkaufslisten
 */

@Product(productId = ShoppingListFactory.class, path = "commerce")
public class DefaultShoppingListFactory implements ShoppingListFactory {

	// API
	
	public ShoppingList createShoppingList(String name, List<Position> positions) {
		
		// Referenzen
		App app = App.getInstance();
		ShoppingListFields fields = createShoppingListFields();
		
		// Resource erstellen
		com.pelmeria.android.resources.lists.ShoppingList shoppingListResource = new com.pelmeria.android.resources.lists.ShoppingList(fields);
		// The id is derived from the resource, so the resource must exist before the model is
		// registered.
		Ident id = app.getIdentFactory().create(102, shoppingListResource);
		ShoppingList shoppingList = (ShoppingList) CoreService.INSTANCE.getModels().createModel(ResourceId.LIST, id, shoppingListResource);
		// Fails, with the id in the message, when the manager returns no model.
		IfxAssert.assertNotNull(shoppingList, "Could not create list with id " + id);
		shoppingList.setName(name);
		shoppingList.setDate(DateTime.now());
		
		// ShoppingList erstellen
		if (positions != null && !positions.isEmpty()) {
			// copyToShoppingList saves only when it copied a position; otherwise save here.
			if (ListUtil.copyToShoppingList(positions, shoppingList) == 0) {
				shoppingList.save();
			}
		} else {
			// Null or empty positions leave nothing to copy, so the list is saved directly.
			shoppingList.save();
		}
		
		return shoppingList;
		
	}
	
	// Interne Methoden	
	
	protected ShoppingListFields createShoppingListFields() {
		// Protected hook that lets a subclass supply different fields; createShoppingList calls it
		// before building the resource.
		return ResourceFields.INSTANCE.create(ShoppingListFields.class);
	}
	
}
