package com.brinevik.enjoybreath.bean;

/**
 * One row of the medicine search list.
 */
public class SearchMedicineItem {
	private String name;// 药物名称
	/**
	 * id is the drug's index in the server's rows, set in SearchMedicineActivity.updateView, so
	 * the third drug gets 2.
	 */
	private int id;// 序号

	public SearchMedicineItem() {
	}

	public SearchMedicineItem(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
