/*
 * A fixed catalogue of questions, each pairing an id string with a string resource and a selection
 * flag. The ids run from 1 to 24 and then jump to a sparse set up to 168, so an entry's ordinal is
 * not its id.
 */
package com.fenvedor.aViewFromMySeat

enum class MoreInfoQuestions(
    private val id: String,
    private val question: Int,
    var isSelected: Boolean,
) {
    Q1("1", R.string.q1, false),
    Q2("2", R.string.q2, false),
    Q3("3", R.string.q3, false),
    Q4("4", R.string.q4, false),
    Q5("5", R.string.q5, false),
    Q6("6", R.string.q6, false),
    Q7("7", R.string.q7, false),
    Q8("8", R.string.q8, false),
    Q9("9", R.string.q9, false),
    Q10("10", R.string.q10, false),
    Q11("11", R.string.q11, false),
    Q12("12", R.string.q12, false),
    Q13("13", R.string.q13, false),
    Q14("14", R.string.q14, false),
    Q15("15", R.string.q15, false),
    Q16("16", R.string.q16, false),
    Q17("17", R.string.q17, false),
    Q18("18", R.string.q18, false),
    Q19("19", R.string.q19, false),
    Q20("20", R.string.q20, false),
    Q21("21", R.string.q21, false),
    Q22("22", R.string.q22, false),
    Q23("23", R.string.q23, false),
    Q24("24", R.string.q24, false),
    Q48("48", R.string.q48, false),
    Q58("58", R.string.q58, false),
    Q69("69", R.string.q69, false),
    Q72("72", R.string.q72, false),
    Q116("116", R.string.q116, false),
    Q126("126", R.string.q126, false),
    Q136("136", R.string.q136, false),
    Q158("158", R.string.q158, false),
    Q159("159", R.string.q159, false),
    Q160("160", R.string.q160, false),
    Q161("161", R.string.q161, false),
    Q162("162", R.string.q162, false),
    Q163("163", R.string.q163, false),
    Q164("164", R.string.q164, false),
    Q168("168", R.string.q168, false);

    /**
     * Accessors for the private constructor values.
     */
    fun id() = id
    fun question() = question
}
