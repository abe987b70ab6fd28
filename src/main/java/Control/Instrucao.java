/*
 * Plain data holder for one numbered step: its step number, its text and the list of image name
 * strings that belong to it.
 */
package Control;

import java.util.ArrayList;

public class Instrucao
{
    private int passo;
    private String instrucao;
    /**
     * Kept by reference as given, so later changes the caller makes to the list show here.
     */
    private ArrayList<String> imagens;

    public int getPasso() { return passo; }
    public void setPasso(int passo) { this.passo = passo; }

    public String getInstrucao() { return instrucao; }
    public void setInstrucao(String instrucao) { this.instrucao = instrucao; }

    public ArrayList<String> getImagens() { return imagens; }
    public void setImagens(ArrayList<String> imagens) { this.imagens = imagens; }

    public Instrucao() { }

    public Instrucao(int passo, String instrucao, ArrayList<String> imagens)
    {
        this.passo = passo;
        this.instrucao = instrucao;
        this.imagens = imagens;
    }
}
