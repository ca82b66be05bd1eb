/*
 * Holds a data type code with a count and a QC flag; the count is set only by the constructor,
 * while the code and the QC flag can be changed later.
 */
package fr.lorlerex.medatlas.model;

import java.io.Serializable;

public class DataType implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private boolean QC;
    private int nb=0;
    
    /**
     * The arguments come in the order code, count, QC.
     */
    public DataType(String _code, int _nb, boolean _QC) {
        code=_code;
        QC=_QC;
        nb=_nb;
    }
   
    /**
     * @return the qC
     */
    public boolean getQC() {
        return QC;
    }
    
    /**
     * @return the nb
     */
    public int getNb() {
        return nb;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @param qC the qC to set
     */
    public void setQC(boolean qC) {
        QC = qC;
    }

    /**
     * For example, code "X", count 3 and QC true give "DataType=X n= 3 QC=true".
     */
    public String toString() {
        return "DataType="+code+ " n= "+nb+" QC="+QC;
    }

}
