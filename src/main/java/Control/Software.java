package Control;

/**
 * A useful program: its name, a short description and the address of its site.
 */
public class Software
{
    private String nome;
    private String descricao;
    private String site;

    public String getNome() { return nome; }
    public String getDescricao() { return descricao; }
    public String getSite() { return site; }

    public Software(String nome, String descricao, String site)
    {
        this.nome = nome;
        this.descricao = descricao;
        this.site = site;
    }
}
