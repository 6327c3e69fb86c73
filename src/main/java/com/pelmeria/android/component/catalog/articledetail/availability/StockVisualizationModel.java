package com.pelmeria.android.component.catalog.articledetail.availability;

/**
 * How a stock state is shown: text colour, text and state.
 */
public class StockVisualizationModel {

    public enum StockState { LOADING, AVAILABLE, UNAVAILABLE }

    public final int color;
    public final String stock;
    public final StockState state;

    public StockVisualizationModel(int color, String stock, StockState state) {
        this.color = color;
        this.stock = stock;
        this.state = state;
    }
}
