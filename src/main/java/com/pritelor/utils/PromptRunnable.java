/*
 * A Runnable that carries one string of row data and one boolean flag, read and written through
 * plain setters and getters.
 */
package com.pritelor.utils;

public class PromptRunnable implements Runnable {
    private String rowData ;
    private boolean value;

    public void setValue(boolean value){this.value = value;}
    public boolean getValue(){return value;}

    public void setrowData(String rowData){this.rowData = rowData;}
    public String getrowData(){return rowData;}

    @Override
    public void run() {
        run();
    }
}
