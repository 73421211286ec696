package com.drametia.basic.ui.widget.simplesashform;

import com.drametia.support.tools.CollectionUtil;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.List;

/**
 * Counts upward from the larger of the last two list numbers until both divide it, then steps that
 * result until each remaining number divides it too. For example, 4 and 6 start at 6 and stop at 12.
 */
public class MinCommonMultiple {
	
	private List<Integer> numbers;  //放入的数

    public MinCommonMultiple(List<Integer> numbers){
        setNumbers(numbers);
    }

    public void setNumbers(List<Integer> numbers) {
        this.numbers = numbers;
        // Sorts the caller's list in place, but only when it holds more than two entries.
        if(!CollectionUtil.isEmpty(numbers) && numbers.size()>2)
        Collections.sort(numbers);
    }

    public int getMinCommonMultiple(){
    	// An empty list, or a zero among the numbers, throws. A single number is returned
    	// as its own result.
    	if(CollectionUtil.isEmpty(numbers)) {
    		throw new InvalidParameterException("传入参数为空");
    	}
        if(numbers.size() == 1)
            return numbers.get(0);
        Filter f = new Filter();
        int size = numbers.size();
        Integer num1 = numbers.get(size-1);
        Integer num2 = numbers.get(size-2);
        if(num1==0 || num2==0) {
        	throw new InvalidParameterException("传入参数包含0值");
        }
        int start = Math.max(num1, num2);
        int i = start;
        while(!f.accept(i,num1,num2))
            i++;
        for(int k = size-3; k >= 0; k--) {
            int n = numbers.get(k);
            int step = i;
            while(i % n != 0)
                i += step;
        }
        return i;
    }

    private interface IntegerFilter {
        public boolean accept(int n,int num1,int num2);
    }
    
    private class Filter implements IntegerFilter {
        public boolean accept(int n,int num1,int num2) {
            if(n%num1 ==0 && n%num2 ==0)
                return true;
            return  false;
        }
    }
}
