/*
 * Selection model over Integer values that also carries a numeric id and a name. The id goes to
 * the superclass together with the choice mode, and a copy is kept locally for getId and toString.
 */
package com.pelmeria.android.model.selection;

public class IntegerSelectionModel extends SelectionModelImpl<Integer> {
    private final int _id;
    private final String _name;

    public IntegerSelectionModel(int id, String name, ChoiceMode choiceMode) {
        super(id, choiceMode);
        _id = id;
        _name = name;
    }

    @Override
    public String toString() {
        return "SimpleSelectionModel{" +
                "_id=" + _id +
                ", _name='" + _name + '\'' +
                '}';
    }

    public int getId() {
        return _id;
    }

    public String getName() {
        return _name;
    }
}
