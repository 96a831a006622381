/*
 * Builds Test objects from Android string resources through one lazily created shared instance.
 * The full createTest overload loads the title, the question array and the result array, and also
 * the advice array unless the advice id is -1. It then splits each question entry into its
 * question line and three answer lines before calling the Test constructor. The other overloads
 * only fill in defaults or unpack a TestDescriptor.
 */
package com.garsazo.lovetest.test;

import android.content.res.Resources;

import com.garsazo.MyApplication;

// Use of singleton design pattern
public class TestFactory {

	protected static TestFactory myInstance;

    protected TestFactory() {
        // Exists only to defeat instantiation.
    }

    /**
     * The instance is built on the first call and returned on every later call.
     */
    public static TestFactory getInstance() {
        if(myInstance == null) {
        	myInstance = new TestFactory();
        }
        return myInstance;
    }
    
    public Test createTest(String id, int titleId, int questions, int results) {
    	return createTest(id, titleId, questions, results, -1);
    }
	
	public Test createTest(String id, int titleId, int questions, int results, int adviceId) {
		return createTest(id, titleId, questions, results, adviceId, null, null);
	}
	
	public Test createTest(String id, int titleId, int questions, int results, int adviceId, int[] score , int[][] points) {
		Resources res = MyApplication.getAppContext().getResources();
		String[][] answers = null;
		
		String myTitle = res.getString(titleId);
		String[] questionTexts = res.getStringArray(questions);
		String[] resultTexts = res.getStringArray(results);
		String[] adv = null;
		
		if (adviceId != -1) {
			adv = res.getStringArray(adviceId);		
		}
		
		answers = new String[questionTexts.length][];
		
        // Each question entry holds the question followed by its three answers, one per line
        for (int i = 0 ; i < questionTexts.length ; i++) {
            answers[i] = new String[3];
            // For example, "Q?\nA\nB\nC" gives the question "Q?" and the answers A, B and C. An
            // entry with fewer than four lines throws ArrayIndexOutOfBoundsException, and any
            // lines after the fourth are dropped.
            String[] parsedTxt = questionTexts[i].split("\n");
            // The element is overwritten in place, so after the loop questionTexts holds only the
            // question lines and lines up index by index with answers.
            questionTexts[i] = parsedTxt[0];
            answers[i][0] = parsedTxt[1];
            answers[i][1] = parsedTxt[2];
            answers[i][2] = parsedTxt[3];
        }
		
		return new Test(id, myTitle, questionTexts, answers, points, resultTexts, score, adv, 0);
	}
	
	public Test createTest(TestDescriptor descriptor) {
		return createTest(descriptor.getTestID(), descriptor.getTitleID(), descriptor.getQuestionsID(), descriptor.getResultsID(), descriptor.getAdvisesID(), descriptor.getScore(), descriptor.getPoints());
	}
	
}
