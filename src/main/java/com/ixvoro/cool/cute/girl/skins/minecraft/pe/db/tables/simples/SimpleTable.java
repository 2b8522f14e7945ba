package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.simples;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.screens.Screen;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Persisted by ORMLite. Each row links a type string to a Screen through the "screen" column.
 */
public class SimpleTable {

	public static final String NAME_FIELD_ID = "screen";
	public static final String NAME_FIELD_TYPE = "type";

	/**
	 * The database assigns Id on insert, so getId returns 0 until the row is saved.
	 */
	@DatabaseField(generatedId = true)
	private int Id;

	// Foreign object field, persisted as a column called "screen"
	// that references the owning screen.
	@DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
	private Screen screen;

	@DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
	private String type;

	public SimpleTable() {
		// ORMLite needs a no-arg constructor
	}

	public SimpleTable(Screen screen, String type) {
		this.screen = screen;
		this.type = type;
	}

	public int getId() {
		return Id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
