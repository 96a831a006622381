/*
 * Holds one test's data in arrays indexed by question, answer and result, and hands out single
 * entries. The getters index the arrays directly, so an index out of range throws. The arrays
 * passed to the constructor are stored as given, not copied.
 */
package com.garsazo.lovetest.test;

/**
 * One loaded test: its questions with three answers each, the result texts, the optional advice
 * texts, and the score thresholds and answer points used by score types other than 0.
 */
public class Test {

	private String testId;
	private String title;
	private String[] questions;
	/**
	 * Indexed as [question][answer], the same shape as points.
	 */
	private String[][] answers;
	private int[][] points;
	private String[] results;
	private int[] score;
	private String[] advices;
	private int scoreType;

	public Test(String id, String title, String[] questions, String[][] answers, int[][] points,
			String[] results, int[] score, String[] advices, int scoreType) {
		this.testId = id;
		this.title = title;
		this.questions = questions;
		this.answers = answers;
		this.points = points;
		this.results = results;
		this.score = score;
		this.advices = advices;
		this.scoreType = scoreType;
	}

	public String getTestId() {
		return testId;
	}

	public String getQuestion(int question) {
		return questions[question];
	}

	public String getAnswer(int question, int answer) {
		return answers[question][answer];
	}

	public int getQuestionsNumber() {
		return questions.length;
	}

	public int getScoreType() {
		return scoreType;
	}

	public int getScore(int index) {
		return score[index];
	}

	public int getPoints(int question, int answer) {
		return points[question][answer];
	}

	public String getResult(int result) {
		return results[result];
	}

	/** The advice for a result, or null when the test has no advice. */
	public String getAdvice(int result) {
		// A null advices array gives null for every result. When the array is present, it has to
		// cover every result index asked for.
		return advices == null ? null : advices[result];
	}
}
