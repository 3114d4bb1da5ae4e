package com.pritelor.utils;

/**
 * Holds a row string and a flag for passing between callers.
 */
public class PromptRunnable implements Runnable {
    private String rowData ;
    private boolean v;

    public void setValue(boolean b){v = b;}
    public boolean getValue(){return v;}

    public void setrowData(String b){rowData = b;}
    public String getrowData(){return rowData;}

    @Override
    public void run() {
        // This calls itself with no exit, so run() always overflows the stack.
        run();
    }
}
