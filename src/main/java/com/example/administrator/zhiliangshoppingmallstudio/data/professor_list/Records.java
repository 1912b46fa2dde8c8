/*
 * One row of the professor list with professorid, farmerid, name, title, category name and head
 * image; the profile Entity has no id fields, so both ids are only available from this row form.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.professor_list;

public class Records {

    private String professorid;
    private String farmerid;
    private String professorname;
    private String title;
    private String categoryname;
    private String headimg;

    public String getProfessorid() {
        return professorid;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public String getProfessorname() {
        return professorname;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getHeadimg() {
        return headimg;
    }
}
