/*
 * Holds the resource ids and optional scoring arrays that describe one test, so the description
 * can be serialized and later passed to the factory's descriptor overload, which reads each getter
 * and loads the texts. Every constructor goes through init. The shorter constructors pass -1 as
 * the advice id, which the factory takes to mean there is no advice, and null for score and
 * points.
 */
package com.garsazo.lovetest.test;

import java.io.Serializable;

public class TestDescriptor implements Serializable {

	private static final long serialVersionUID = -8227010119640189637L;
	private String testID;
	private int titleID;
	private int questionsID;
	private int resultsID;
	private int advisesID;
	/**
	 * Both arrays are stored and returned by reference, so any change made through a getter's
	 * result also changes this descriptor.
	 */
	private int[] score;
	private int[][] points;
	
	public TestDescriptor(String id, int titleId, int questions, int results) {
		init (id, titleId, questions, results, -1, null, null);
	}
	
	public TestDescriptor(String id, int titleId, int questions, int results, int adviseID) {
		init (id, titleId, questions, results, adviseID, null, null);
	}
	
	public TestDescriptor(String id, int titleId, int questions, int results, int adviseID, int[] score , int[][] points) {
		init (id, titleId, questions, results, adviseID, score, points);
	}
	
	public void init(String id, int titleId, int questions, int results, int advisesId, int[] score , int[][] points) {
		this.testID = id;
		this.titleID = titleId;
		this.questionsID = questions;
		this.resultsID = results;
		this.advisesID = advisesId;
		this.score = score;
		this.points = points;
	}
	
	public String getTestID() {
		return testID;
	}
	public int getTitleID() {
		return titleID;
	}
	public int getQuestionsID() {
		return questionsID;
	}
	public int getResultsID() {
		return resultsID;
	}
	public int getAdvisesID() {
		return advisesID;
	}
	
	public int[] getScore() {
		return score;
	}
	public int[][] getPoints() {
		return points;
	}

}
