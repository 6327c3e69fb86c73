/*
 * Carries one purchase as an analytics message: an identifier, a required revenue and optional tax
 * and shipping amounts, each tagged with a serialization position. Session flag, shop id and
 * timestamp come from the base message, whose constructor stamps the current time. getType returns
 * 2, which sets it apart from AppView (0) and Event (1) among the polymorphic message kinds.
 */
package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Once the user clicked the buy button, create a {@link Transaction} object including all 
 * relevant information.
 */
public class Transaction extends AnalyticsMessage {
	
	@SerializableField(position = 0, type = 22)
	private Ident _transactionId;
	
	
	@SerializableField(position = 1, type = 12)
	private double _revenue;
	
	/**
	 * Tax and shipping are boxed so they can stay null and be marked optional; revenue is
	 * primitive and defaults to 0.0.
	 */
	@SerializableField(position = 2, type = 12, optional = true)
	private Double _tax;

	@SerializableField(position = 3, type = 12, optional = true)
	private Double _shipping;

	public Transaction() {
		
	}

	/**
	 * Shop id and the new-session flag keep their defaults here and must be set through the
	 * inherited setters.
	 */
	public Transaction(Ident transactionId, double revenue, Double tax, Double shipping) {
		super();
		this._transactionId = transactionId;
		this._revenue = revenue;
		this._tax = tax;
		this._shipping = shipping;
	}

	@Override
	public int getType() {
		return 2;
	}
	
	@Override
	public String toString() {
		// The base part adds only startsNewSession and timestamp, so the shop id never appears in
		// this text.
		return "Transaction [" + super.toString() + ", _transactionId="
				+ _transactionId + ", _revenue=" + _revenue + ", _tax="
				+ _tax + ", _shipping=" + _shipping + "]";
	}

	public double getRevenue() {
		return _revenue;
	}

	public Double getShipping() {
		return _shipping;
	}

	public Double getTax() {
		return _tax;
	}
	
	public Ident getTransactionId() {
		return _transactionId;
	}


	public void setRevenue(double revenue) {
		_revenue = revenue;
	}

	public void setShipping(Double shipping) {
		_shipping = shipping;
	}

	/**
	 * Tax does not include the shipping costs.
	 */
	public void setTax(Double tax) {
		_tax = tax;
	}
	/**
	 * 
	 * @param transactionId The id of the shopping basket.
	 */
	public void setTransactionId(Ident transactionId) {
		this._transactionId = transactionId;
	}
}
