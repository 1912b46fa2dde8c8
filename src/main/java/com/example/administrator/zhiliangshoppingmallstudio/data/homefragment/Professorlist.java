/*
 * Holds one professor entry as five read-only strings. Nothing here assigns them, so each getter
 * returns null until the object is filled.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.homefragment;

public class Professorlist {

    private String headimg;
    private String professorname;
    private String title;
    /**
     * professorid and farmerid are separate fields, and neither is derived from the other.
     */
    private String professorid;
    private String farmerid;

    public String getHeadimg() {
        return headimg;
    }

    public String getProfessorname() {
        return professorname;
    }

    public String getTitle() {
        return title;
    }

    public String getProfessorid() {
        return professorid;
    }

    public String getFarmerid() {
        return farmerid;
    }
}
