package com.pelmeria.android.ui.cell.caret;

import com.pelmeria.android.style.Style;

/**
 * Style of a cell row that ends in a caret.
 */
public interface CaretCellStyle extends Style {
}
